// Stand-in for the GRS (service route) request info: the serving country.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String serCountry;

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
