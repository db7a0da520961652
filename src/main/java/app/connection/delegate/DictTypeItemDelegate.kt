/*
 * Binds one job-type row in a recycler list: it shows the dictionary name and the person count
 * with a fixed suffix, both passed through TextFormatter, and toggles the bottom divider.
 */
package app.connection.delegate

import app.chat.util.TextFormatter
import com.common.widght.recyclerview.base.CommonViewHolder
import com.common.widght.recyclerview.base.ItemViewDelegate
import com.alronor.app.alronor.R
import com.bribevel.connection.bean.ConnectionBean

class DictTypeItemDelegate :ItemViewDelegate<ConnectionBean.TypeBean>{

    override fun convert(holder: CommonViewHolder, data: MutableList<ConnectionBean.TypeBean>, position: Int, viewType: Int) {
        val dictTypeBean = data[position]
        holder.setText(R.id.dict_name,TextFormatter.getInstance().format(dictTypeBean.getJobDictName()))
        holder.setText(R.id.dict_number,TextFormatter.getInstance().format("${dictTypeBean.getPersonCount()}位人脉 >"))
        // Both branches are needed because recycled holders keep their last visibility; with 5
        // rows, only position 4 hides the line.
        if (position== data.size - 1 ){
            holder.setVisible(com.bclc.picture.R.id.bottom_line,false)
        }else{
            holder.setVisible(com.bclc.picture.R.id.bottom_line,true)
        }
    }

    /**
     * Returning true for every position makes this delegate claim all rows.
     */
    override fun isForViewType(data: MutableList<ConnectionBean.TypeBean>, position: Int)=true

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_dicttype
    }

}
