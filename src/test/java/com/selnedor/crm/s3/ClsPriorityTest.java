/*
 * Binds the shared request-class tests to ClsPriority, each hook building a fresh instance on the
 * test's log with the licence override step emptied; list passes "100" as its fourth argument.
 */
package com.selnedor.crm.s3;

import com.baan.basis.priority.v1_0.Priority.PriorityManager;

class ClsPriorityTest extends RequestClassTest {

    ClsPriority requests() {
        return new ClsPriority(log) {
            @Override
            void doOWLicenseOverride(PriorityManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().priorityPublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().priorityPublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().priorityUnPublishChangesRequest(environment);
    }
}
