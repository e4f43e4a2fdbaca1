// Stand-in for cling-support's TransportInfo: the answer of GetTransportInfo.
package org.fourthline.cling.support.model;

public class TransportInfo {
    private final TransportState currentTransportState;
    private final TransportStatus currentTransportStatus;

    public TransportInfo(TransportState state, TransportStatus status) {
        this.currentTransportState = state;
        this.currentTransportStatus = status;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    public TransportStatus getCurrentTransportStatus() {
        return currentTransportStatus;
    }
}
