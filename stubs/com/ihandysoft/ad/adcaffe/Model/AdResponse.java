// Stand-in for the AdCaffe SDK's server answer model (an ad network's SDK, not rebuilt here).
package com.ihandysoft.ad.adcaffe.Model;

import java.util.List;

public class AdResponse {
    public List<Ad> ads;
}
