/*
 * Holds typed references to the views of a settings screen so other code can use them without
 * looking views up. The static table maps each view id to a slot from 1 to 22. The constructor
 * passes that table to mapBindings, which returns a 23-slot array with the root in slot 0, and
 * casts each slot into a final field. The layout has no variables or observed fields, so
 * executeBindings only clears the dirty flags. invalidateAll marks the binding dirty and calls
 * requestRebind, which leads to executeBindings; after that, hasPendingBindings reports false.
 */
package com.selsatro.motherclock.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatro.motherclock.R;

public class SettingsBinding extends ViewDataBinding {
  /**
   * The layout includes no other layouts, so mapBindings receives null for them.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bound views array.
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  public final TextView apply;

  @NonNull
  public final EditText line1Textsize;

  @NonNull
  public final LinearLayout mainBtnFontcolor;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView mainTvRecommend;

  @NonNull
  public final TextView mainTvTitle;

  @NonNull
  public final SwitchCompat settingBgcolorSwitch;

  @NonNull
  public final TextView settingBgcolorText;

  @NonNull
  public final ImageView settingBtnReset;

  @NonNull
  public final Button settingBtnSelect1;

  @NonNull
  public final Button settingBtnSelect2;

  @NonNull
  public final Button settingBtnSelect3;

  @NonNull
  public final SwitchCompat settingHourSwitch;

  @NonNull
  public final TextView settingHourValue;

  @NonNull
  public final TextView settingOrderSelect1;

  @NonNull
  public final TextView settingOrderSelect2;

  @NonNull
  public final TextView settingOrderSelect3;

  @NonNull
  public final SwitchCompat settingOrderSwitch;

  @NonNull
  public final TextView settingOrderValue;

  @NonNull
  public final TextView settingTvManual;

  @NonNull
  public final TextView settingTvVersion;

  @NonNull
  public final TextView version;

  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Starts as all ones. invalidateAll narrows it to 1; hasPendingBindings() reports work for any
   * nonzero value.
   */
  private long mDirtyFlags = -1;

  static {
    // Slots start at 1 because mapBindings puts the root view in slot 0; each number here must
    // match the index the constructor reads for that field.
    sViewsWithIds.put(R.id.main_toolbar, 1);
    sViewsWithIds.put(R.id.main_tv_title, 2);
    sViewsWithIds.put(R.id.apply, 3);
    sViewsWithIds.put(R.id.line1_textsize, 4);
    sViewsWithIds.put(R.id.main_tv_recommend, 5);
    sViewsWithIds.put(R.id.main_btn_fontcolor, 6);
    sViewsWithIds.put(R.id.setting_bgcolor_text, 7);
    sViewsWithIds.put(R.id.setting_bgcolor_switch, 8);
    sViewsWithIds.put(R.id.setting_btn_reset, 9);
    sViewsWithIds.put(R.id.setting_order_select1, 10);
    sViewsWithIds.put(R.id.setting_btn_select1, 11);
    sViewsWithIds.put(R.id.setting_order_select2, 12);
    sViewsWithIds.put(R.id.setting_btn_select2, 13);
    sViewsWithIds.put(R.id.setting_order_select3, 14);
    sViewsWithIds.put(R.id.setting_btn_select3, 15);
    sViewsWithIds.put(R.id.setting_order_value, 16);
    sViewsWithIds.put(R.id.setting_order_switch, 17);
    sViewsWithIds.put(R.id.setting_hour_value, 18);
    sViewsWithIds.put(R.id.setting_hour_switch, 19);
    sViewsWithIds.put(R.id.setting_tv_manual, 20);
    sViewsWithIds.put(R.id.setting_tv_version, 21);
    sViewsWithIds.put(R.id.version, 22);
  }

  public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
    // never has work to do.
    super(bindingComponent, root, 0);
    // Twenty-three slots hold the root plus the 22 ids registered above; a view whose type differs
    // from its cast below fails with a ClassCastException here.
    Object[] views = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    this.apply = (TextView)views[3];
    this.line1Textsize = (EditText)views[4];
    this.mainBtnFontcolor = (LinearLayout)views[6];
    this.mainToolbar = (Toolbar)views[1];
    this.mainTvRecommend = (TextView)views[5];
    this.mainTvTitle = (TextView)views[2];
    this.mboundView0 = (CoordinatorLayout)views[0];
    // Clears any plain tag on the root view.
    this.mboundView0.setTag(null);
    this.settingBgcolorSwitch = (SwitchCompat)views[8];
    this.settingBgcolorText = (TextView)views[7];
    this.settingBtnReset = (ImageView)views[9];
    this.settingBtnSelect1 = (Button)views[11];
    this.settingBtnSelect2 = (Button)views[13];
    this.settingBtnSelect3 = (Button)views[15];
    this.settingHourSwitch = (SwitchCompat)views[19];
    this.settingHourValue = (TextView)views[18];
    this.settingOrderSelect1 = (TextView)views[10];
    this.settingOrderSelect2 = (TextView)views[12];
    this.settingOrderSelect3 = (TextView)views[14];
    this.settingOrderSwitch = (SwitchCompat)views[17];
    this.settingOrderValue = (TextView)views[16];
    this.settingTvManual = (TextView)views[20];
    this.settingTvVersion = (TextView)views[21];
    this.version = (TextView)views[22];
    setRootTag(root);
    // Marks the binding dirty and asks for a first rebind, so hasPendingBindings returns true
    // until executeBindings runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Reading and resetting the flags happen under the same lock; with no variables there is
      // nothing to write into the views, so setting the flags to 0 is the only effect, and that is
      // what turns hasPendingBindings back to false.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero value counts as pending, whether the initial -1 or the 1 set by invalidateAll.
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    }
  }

  // The layout declares no variables and observes no fields.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so a change notification never triggers a rebind.
    return false;
  }

  /**
   * Sets the flag under the lock but calls requestRebind() outside it.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    // requestRebind schedules executeBindings, which clears the flag set just above.
    requestRebind();
  }
}
