// Stand-in for Material TextInputLayout's end icon (one with no action of its own here).
package textfield;

public class ViewHolder {
    public void onIconClick() {
    }
}
