package com.quareto.android_module_billing;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import dao.PurchaseDao;
import dao.SkuDetailsDao;

import entity.PurchaseEntity;
import entity.SkuDetailsEntity;

/**
 * Room database caching SKU details and purchases.
 */
@Database(entities = {SkuDetailsEntity.class, PurchaseEntity.class}, version = 1)

public abstract class BillingDatabase extends RoomDatabase {
    // Changing either entity requires raising version and providing a Room migration, or existing
    // databases cannot open.
    public abstract PurchaseDao purchaseDao();

    public abstract SkuDetailsDao skuDetailsDao();

}
