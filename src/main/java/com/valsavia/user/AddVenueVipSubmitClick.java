/*
 * Submit handler for AddVenceVipAct. After the repeat-click check it reads the venue and name
 * fields, trimmed. It then either calls addVenueMember or shows a toast asking for complete input.
 */
package com.valsavia.user;

import android.widget.Toast;
import android.view.View;

import com.valsavia.yiqidong.server.object.VenueItem;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class AddVenueVipSubmitClick implements View.OnClickListener {
    final AddVenceVipAct activity;

    AddVenueVipSubmitClick(AddVenceVipAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        String vName = this.activity.venceNameEdit.getText().toString().trim();
        String name = this.activity.nameEdit.getText().toString().trim();
        if (vName.length() > 0 && name.length() > 0) {
            // The venue id comes from the VenueItem stored as the venue field's tag, so that field
            // must carry such a tag whenever its text is non-empty.
            this.activity.addVenueMember(((VenueItem) this.activity.venceNameEdit.getTag()).iid, name);
        } else {
            this.activity.showToast("请确保你输入的新完整~", Toast.LENGTH_SHORT);
        }
    }
}
