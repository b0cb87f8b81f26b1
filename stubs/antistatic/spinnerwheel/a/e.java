// Stand-in for android-spinnerwheel's half-hour time adapter under its shrunk name (a.e): the 48
// half hours of a day, item i being i/2 hours and (i%2)*30 minutes ("00:00" .. "23:30").
package antistatic.spinnerwheel.a;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.Locale;

public class e extends AbstractWheelTextAdapter {

	public e(Context context) {
		super(context, 0, 0);
	}

	@Override
	public int getItemsCount() {
		return 48;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.format(Locale.getDefault(), "%02d:%02d", index / 2, (index % 2) * 30);
	}
}
