/*
 * Room row of the sku_details table, keyed by SKU. A row is built from Play SkuDetails in two
 * steps: the constructor keeps the object, and initialize() copies its fields into the stored
 * columns.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.android.billingclient.api.SkuDetails;

/**
 * The cached details of one SKU, as Play last gave them.
 */
@Entity(tableName = "sku_details")
public class SkuDetailsEntity {
    @PrimaryKey
    @NonNull
    public String sku = "";
    public String type;
    public String price;
    public String subscriptionPeriod;
    public String title;
    public String originalJson;

    /**
     * Not stored. Only the SkuDetails constructor sets it, so initialize() must follow that
     * constructor and not be called on a row that Room made.
     */
    @Ignore
    private SkuDetails details;

    public SkuDetailsEntity() {
    }

    @Ignore
    public SkuDetailsEntity(SkuDetails details) {
        this.details = details;
    }

    /**
     * Fills the columns from the details given to the constructor.
     */
    public void initialize() {
        // Until this runs, a row built from SkuDetails still has the empty SKU key and null
        // columns.
        sku = details.getSku();
        type = details.getType();
        price = details.getPrice();
        subscriptionPeriod = details.getSubscriptionPeriod();
        title = details.getTitle();
        originalJson = details.getOriginalJson();
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
