// Stand-in for android-spinnerwheel's OnWheelScrollListener under its shrunk name (h):
// a(wheel) when a drag starts, b(wheel) when it ends.
package antistatic.spinnerwheel;

public interface h {
	void a(AbstractWheel wheel);

	void b(AbstractWheel wheel);
}
