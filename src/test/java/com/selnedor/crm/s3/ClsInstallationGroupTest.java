/*
 * Binds the shared request-class tests to ClsInstallationGroup: each hook builds a fresh instance
 * writing to the test's log, with the licence override step emptied, and passes its arguments
 * straight through, list adding "100" as a fourth.
 */
package com.selnedor.crm.s3;

import com.baan.basis.installationgroup.v1_0.InstallationGroup.InstallationGroupManager;

class ClsInstallationGroupTest extends RequestClassTest {

    ClsInstallationGroup requests() {
        return new ClsInstallationGroup(log) {
            @Override
            void doOWLicenseOverride(InstallationGroupManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().installationGroupPublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().installationGroupPublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().installationGroupUnPublishChangesRequest(environment);
    }
}
