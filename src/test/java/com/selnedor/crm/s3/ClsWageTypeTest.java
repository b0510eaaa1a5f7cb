/*
 * Binds the shared request-class tests to ClsWageType, each hook building a fresh instance on the
 * test's log with the licence override step emptied; list passes "100" as its fourth argument.
 */
package com.selnedor.crm.s3;

import com.baan.basis.wagetype.v1_0.WageType.WageTypeManager;

class ClsWageTypeTest extends RequestClassTest {

    ClsWageType requests() {
        return new ClsWageType(log) {
            @Override
            void doOWLicenseOverride(WageTypeManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().wageTypePublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().wageGroupPublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().wageGroupUnPublishChangesRequest(environment);
    }
}
