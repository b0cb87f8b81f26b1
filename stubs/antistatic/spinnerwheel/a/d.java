// Stand-in for android-spinnerwheel's NumericWheelAdapter under its shrunk name (a.d): the whole
// numbers from min to max, one item each.
package antistatic.spinnerwheel.a;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class d extends AbstractWheelTextAdapter {
	protected final int minValue;
	protected final int maxValue;

	public d(Context context, int minValue, int maxValue) {
		super(context, 0, 0);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(minValue + index);
	}
}
