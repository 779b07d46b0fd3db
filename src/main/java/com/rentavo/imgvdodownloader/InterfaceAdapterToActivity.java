package com.rentavo.imgvdodownloader;

/**
 * What the adapters tell their screen about selection mode.
 */
public interface InterfaceAdapterToActivity {
    void selectCountText(int selectedItems, boolean isChecked);

    void selectEnableSelectable(boolean selectable);

    void resetTopLayout();
}
