/*
 * Room access to the purchases table: read every row, test ownership of one SKU, upsert by SKU,
 * prune or clear rows of one type, and set the acknowledgement flag by token.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.PurchaseEntity;

@Dao
public interface PurchaseDao {
    @Query("SELECT * FROM purchases")
    List<PurchaseEntity> getPurchases();

    /**
     * EXISTS yields 0 or 1, so an absent SKU gives false rather than an error.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM purchases WHERE sku = :sku)")
    boolean hasPurchase(String sku);

    /**
     * The SKU is the primary key, so storing the same SKU again overwrites its row instead of
     * adding one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PurchaseEntity purchase);

    /**
     * Keeps, of the given type, only the purchases of the given SKUs.
     */
    @Query("DELETE FROM purchases WHERE type = :type AND sku NOT IN (:skus)")
    void updatePurchases(String[] skus, String type);

    @Query("DELETE FROM purchases WHERE type = :type")
    void clearPurchases(String type);

    /**
     * Matches on the token, not the SKU; an unknown token changes no row.
     */
    @Query("UPDATE purchases SET acknowledged = :acknowledged WHERE purchaseToken = :purchaseToken")
    void setAcknowledged(String purchaseToken, boolean acknowledged);
}
