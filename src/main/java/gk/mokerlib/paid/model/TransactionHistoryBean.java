/*
 * Read-only record of one payment: title, amount, update time, payment status and order id, all
 * kept as Strings, so no parsing or formatting happens here.
 */
package gk.mokerlib.paid.model;

public class TransactionHistoryBean {
    private String title;
    private String amount;
    private String updatedAt;
    private String paymentStatus;
    private String orderId;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getOrderId() {
        return orderId;
    }
}
