// Stand-in for android-spinnerwheel's OnWheelClickedListener under its shrunk name (g):
// a(wheel, index) is told which item was tapped.
package antistatic.spinnerwheel;

public interface g {
	void a(AbstractWheel wheel, int itemIndex);
}
