// Stand-in for cling-support's TransportStatus: whether the transport works.
package org.fourthline.cling.support.model;

public enum TransportStatus {
    OK, ERROR_OCCURRED
}
