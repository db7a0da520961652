/*
 * Supplies an item view and a text label for each position.
 */
package wallet.view.resolver;

import android.view.View;

public interface ViewResolver{
    public View getItemView(int position);
    public String getLabel(int position);
}
