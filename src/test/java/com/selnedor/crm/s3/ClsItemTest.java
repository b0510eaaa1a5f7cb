/*
 * Binds the shared request-class tests to ClsItem through a fresh instance per call with the
 * licence override step emptied, and adds a check that list and changes both send a filter.
 */
package com.selnedor.crm.s3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baan.basis.item.v1_0.Item.ItemManager;
import org.junit.jupiter.api.Test;

class ClsItemTest extends RequestClassTest {

    ClsItem requests() {
        return new ClsItem(log) {
            @Override
            void doOWLicenseOverride(ItemManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().itemPublishListRequest(environment, destination, selection, "100");
    }

    String changes(String environment, String destination, String selection) {
        return requests().itemPublishChangesRequest(environment, destination, selection);
    }

    String unpublish(String environment) {
        return requests().itemUnPublishChangesRequest(environment);
    }

    @Test
    void listAndChangesCarryTheServiceItemGroupFilter() {
        String printed = printedBy(() -> list("S3_720", "CRM", "item")) + printedBy(() -> changes("S3_720", "CRM", "item"));
        // Limit -1 keeps trailing empty pieces, so pieces minus one counts every occurrence; 2
        // means list and changes printed the filter once each.
        assertEquals(2, printed.split("filter=serviceItemGroup ne empty", -1).length - 1, printed);
    }
}
