// Stand-in for Port Authority's scan callback (not served by any registry here).
package com.aaronjwood.portauthority.response;

import com.aaronjwood.portauthority.network.Host;

public interface MainAsyncResponse {
    /** Called once for each reachable host a scan finds. */
    void processFinish(Host host);
}
