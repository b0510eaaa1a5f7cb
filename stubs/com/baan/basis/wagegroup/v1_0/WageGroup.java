// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. The WageGroup business object, with only the members that this project calls.
package com.baan.basis.wagegroup.v1_0;

import com.baan.b3.boi1.StandIn;

public class WageGroup {

    public static class WageGroupManager extends StandIn.Manager {

        public PublishListResponseType PublishList(PublishListRequestType request) {
            return answer(new PublishListResponseType(), MessageType::new, "PublishList", request);
        }

        public PublishChangesResponseType PublishChanges(PublishChangesRequestType request) {
            return answer(new PublishChangesResponseType(), MessageType::new, "PublishChanges", request);
        }

        public UnpublishChangesReturn UnpublishChanges(UnpublishChangesRequestType request) {
            return answer(new UnpublishChangesReturn(), MessageType::new, "UnpublishChanges", request);
        }
    }

    public static class PublishListRequestType extends StandIn.PublishListRequest {
    }

    public static class PublishChangesRequestType extends StandIn.PublishChangesRequest {
    }

    public static class UnpublishChangesRequestType extends StandIn.Request {
    }

    public static class PublishListRequestControlArea extends StandIn.ControlArea {
    }

    public static class PublishChangesRequestControlArea extends StandIn.ControlArea {
    }

    public static class SelectionType extends StandIn.Selection {
    }

    public static class MessageType extends StandIn.Message {
    }

    public static class PublishListResponseType extends StandIn.Response<MessageType> {
    }

    public static class PublishChangesResponseType extends StandIn.Response<MessageType> {
    }

    public static class UnpublishChangesReturn extends StandIn.Response<MessageType> {
    }
}
