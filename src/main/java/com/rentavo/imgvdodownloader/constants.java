/*
 * Static constants used elsewhere: one int value and six strings, one for a dialog-done flag and
 * five for purchase fields.
 */
package com.rentavo.imgvdodownloader;

public class constants {

    public static final int BEFOREADS = 10;

    public static final String ALL_DIALOG_DONE = "dialog_done";

    public static final String PURCHASED = "purchased";
    public static final String ORDERID = "order_id";
    public static final String PRODUCTID = "product_id";
    public static final String PURCHASEDTOKEN = "purchased_token";
    public static final String PURCHASEDATE = "purchased_date";

}
