/*
 * Closes the CreateMenuPopup's window when its backdrop view is clicked.
 */
package com.valsavia.widget;

import android.view.View;

class PopupDismissListener
  implements View.OnClickListener
{
  final CreateMenuPopup popupMenu;

  PopupDismissListener(CreateMenuPopup menu)
  {
    this.popupMenu = menu;
  }

  public void onClick(View v)
  {
    this.popupMenu.popupWindow.dismiss();
  }
}
