/*
 * Holds a parsed answer response: a code, a message and an Info block with a question list and an
 * answer count. The getters inside Info and AnswerInfo replace a missing list with an empty list
 * and a missing string with "". The top-level getters return fields as stored, so getData and
 * getCode can return null.
 */
package com.bribevel.identification.bean;

import java.util.ArrayList;
import java.util.List;

public class AnswerBean {
  private String code;
  private String msg;
  private Info data;

  public String getCode() {
    return code;
  }

  public Info getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public static class Info {
    private List<AnswerInfo> problemList;
    private String answerCount;

    public String getAnswerCount() {
      return answerCount != null ? answerCount : "";
    }

    public List<AnswerInfo> getProblemList() {
      return problemList != null ? problemList : new ArrayList<>();
    }
  }

  public static class AnswerInfo {
    private List<String> answer;
    private String question;

    public List<String> getAnswer() {
      return answer != null ? answer : new ArrayList<>();
    }

    public String getQuestion() {
      return question != null ? question : "";
    }
  }
}
