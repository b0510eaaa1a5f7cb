/*
 * Binds the shared request-class tests to ClsWarehouse, each hook building a fresh instance on the
 * test's log with the licence override step emptied; list passes "100" as its fourth argument.
 */
package com.selnedor.crm.s3;

import com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager;

class ClsWarehouseTest extends RequestClassTest {

    ClsWarehouse requests() {
        return new ClsWarehouse(log) {
            @Override
            void doOWLicenseOverride(WarehouseManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().warehousePublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().warehousePublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().warehouseUnPublishChangesRequest(environment);
    }
}
