// Stand-in for the payment SDK's order record (not available here): there is no order service.
package com.xvx.sdk.payment.vo;

public class OrderBeanV2 {
    /** No order service and no orders, so there is nothing to update. */
    public static void updateOrderBean() {
    }
}
