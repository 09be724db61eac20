/*
 * Room access to cached SKU details, keyed by SKU; insert replaces an existing row, and both
 * queries return null when the SKU has no row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.SkuDetailsEntity;

@Dao
public interface SkuDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SkuDetailsEntity skuDetails);

    @Query("SELECT * FROM sku_details WHERE sku = :sku")
    SkuDetailsEntity getSkuDetails(String sku);

    @Query("SELECT type FROM sku_details WHERE sku = :sku")
    String getSkuType(String sku);
}
