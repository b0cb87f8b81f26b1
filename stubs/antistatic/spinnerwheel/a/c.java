// Stand-in for android-spinnerwheel's formatted numeric wheel adapter under its shrunk name (a.c):
// the whole numbers from min to max, each written with the given format (e.g. "%02d"). The fifth
// argument is kept but changes nothing here (the app passes 0).
package antistatic.spinnerwheel.a;

import android.content.Context;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

public class c extends NumericWheelAdapter {
	private final String format;
	final int extra;

	public c(Context context, int minValue, int maxValue, String format, int extra) {
		super(context, minValue, maxValue);
		this.format = format;
		this.extra = extra;
	}

	@Override
	protected CharSequence getItemText(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : String.valueOf(value);
	}
}
