/*
 * Binds the shared request-class tests to ClsWageGroup, each hook building a fresh instance on the
 * test's log with the licence override step emptied; list passes "100" as its fourth argument.
 */
package com.selnedor.crm.s3;

import com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager;

class ClsWageGroupTest extends RequestClassTest {

    ClsWageGroup requests() {
        return new ClsWageGroup(log) {
            @Override
            void doOWLicenseOverride(WageGroupManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().wageGroupPublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().wageGroupPublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().wageGroupUnPublishChangesRequest(environment);
    }
}
