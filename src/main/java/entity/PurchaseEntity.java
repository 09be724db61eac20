/*
 * Room row of the purchases table, keyed by SKU alone, so there is at most one row per SKU; it is
 * built empty for Room or from a Play Purchase plus the SKU and type it stands for.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.android.billingclient.api.Purchase;

/**
 * One owned SKU of a verified purchase.
 */
@Entity(tableName = "purchases", primaryKeys = {"sku"})
public class PurchaseEntity {
    // The empty default keeps the non-null primary key valid until Room or the constructor fills
    // it.
    @NonNull
    public String sku = "";
    public String type;
    public String purchaseToken;
    public long purchaseTime;
    public boolean acknowledged;
    public String originalJson;

    public PurchaseEntity() {
    }

    // @Ignore keeps Room on the no-argument constructor; the caller supplies the SKU and type,
    // which this constructor does not read from the purchase.
    @Ignore
    public PurchaseEntity(Purchase purchase, String sku, String type) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchase.getPurchaseToken();
        this.purchaseTime = purchase.getPurchaseTime();
        this.acknowledged = purchase.isAcknowledged();
        this.originalJson = purchase.getOriginalJson();
    }
}
