/*
 * Models a reply about paying several people: code and msg around a DataBean with a payer name, a
 * total and a list of PersonInfo entries. String getters turn null into an empty string, and
 * getPersonList turns a missing list into an empty one, so a loop over it runs zero times instead
 * of throwing; getData alone can still return null.
 */
package com.draneto.mywallet.bean;

import java.util.ArrayList;
import java.util.List;

public class PayPersonalBean {

    /**
     * code : 1
     msg : success
     data : {}
     payPersonName	终端收款(服务人员名称)	"	string
     totalAmount	金额	"	string
     personList	个人转账收款清单 	"	array
     personList - [
     amount	金额	"	string
     gender	性别	"	string
     personName	名称	"	string
     ]
     */

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * payPersonName : 服务人员姓名
         * totalAmount : 总数
         */

        private String payPersonName;
        private String totalAmount;
        private List<PersonInfo> personList;

        public String getPayPersonName() {
            return payPersonName == null ? "" : payPersonName;
        }

        /**
         * A new ArrayList is made on each call while the field is null, so items added to the
         * returned list are not kept.
         */
        public List<PersonInfo> getPersonList() {
            return personList == null ? new ArrayList<PersonInfo>() : personList;
        }

        public String getTotalAmount() {
            return totalAmount == null ? "" : totalAmount;
        }
    }


    public static class PersonInfo {
        /**
         * amount : 200
         * gender : man
         */

        private String amount;
        private String gender;
        private String personName;

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }
    }
}
