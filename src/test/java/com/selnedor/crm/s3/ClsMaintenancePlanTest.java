/*
 * Binds the shared request-class tests to ClsMaintenancePlan: each hook builds a fresh instance
 * writing to the test's log, without the licence override step, and passes its arguments through,
 * list adding "100".
 */
package com.selnedor.crm.s3;

import com.baan.basis.maintenanceplan.v1_0.MaintenancePlan.MaintenancePlanManager;

class ClsMaintenancePlanTest extends RequestClassTest {

    ClsMaintenancePlan requests() {
        return new ClsMaintenancePlan(log) {
            @Override
            void doOWLicenseOverride(MaintenancePlanManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().maintenancePlanPublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().maintenancePlanPublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().maintenancePlanUnPublishChangesRequest(environment);
    }
}
