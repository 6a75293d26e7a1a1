/*
 * Stand-in for the publisher SDK's purchase record, as its billing service hands it out.
 */
package sdk.panggame.ui.thirdparty.pay;

public class PurchaseVO {
    private final String product_id;
    private final String product_price;
    private final int price_unit;
    private final int product_count;
    private final String cur_game_server;
    private final String char_name;
    private final long guid;
    private final String orderId;
    private final String payload;

    public PurchaseVO(String product_id, String product_price, int price_unit, int product_count,
            String cur_game_server, String char_name, long guid, String orderId, String payload) {
        this.product_id = product_id;
        this.product_price = product_price;
        this.price_unit = price_unit;
        this.product_count = product_count;
        this.cur_game_server = cur_game_server;
        this.char_name = char_name;
        this.guid = guid;
        this.orderId = orderId;
        this.payload = payload;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_price() {
        return product_price;
    }

    public int getPrice_unit() {
        return price_unit;
    }

    public int getProduct_count() {
        return product_count;
    }

    public String getCur_game_server() {
        return cur_game_server;
    }

    public String getChar_name() {
        return char_name;
    }

    public long getGuid() {
        return guid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayload() {
        return payload;
    }
}
