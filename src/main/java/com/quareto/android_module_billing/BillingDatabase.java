package com.quareto.android_module_billing;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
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
    private static volatile BillingDatabase instance;

    // Changing either entity requires raising version and providing a Room migration, or existing
    // databases cannot open.
    public abstract PurchaseDao purchaseDao();

    public abstract SkuDetailsDao skuDetailsDao();

    /**
     * The one database of the app. Every caller queries on the main thread.
     */
    public static BillingDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), BillingDatabase.class, "billing.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Callers close the database after their writes; the next getInstance opens it again.
     */
    @Override
    public void close() {
        synchronized (BillingDatabase.class) {
            if (instance == this) {
                instance = null;
            }
        }
        super.close();
    }

    public boolean hasPurchase(String sku) {
        return purchaseDao().hasPurchase(sku);
    }
}
