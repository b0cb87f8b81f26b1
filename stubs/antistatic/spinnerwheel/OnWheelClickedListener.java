// Stand-in for android-spinnerwheel's OnWheelClickedListener: told which item of a wheel was tapped.
package antistatic.spinnerwheel;

public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
