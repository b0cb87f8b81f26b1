// Stand-in for android-spinnerwheel's OnWheelChangedListener under its shrunk name (f):
// a(wheel, old, new) is told when the wheel's current item changes.
package antistatic.spinnerwheel;

public interface f {
	void a(AbstractWheel wheel, int oldValue, int newValue);
}
