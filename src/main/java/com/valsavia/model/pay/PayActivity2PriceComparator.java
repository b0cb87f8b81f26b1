/*
 * Orders Double values from largest to smallest by reversing their natural comparison. The
 * activity reference is stored but not read here.
 */
package com.valsavia.model.pay;

import java.util.Comparator;

class PayActivity2PriceComparator implements Comparator {
    PayActivity2PriceComparator(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Double tmp1 = (Double) arg0;
        Double tmp2 = (Double) arg1;
        return compareDescending(tmp1, tmp2);
    }
    
    public int compareDescending(Double d1, Double d2) {
        // Example: compare(3.0, 5.0) returns 5.0.compareTo(3.0) = 1, so 5.0 sorts first.
        // Non-Double arguments fail the cast.
        return d2.compareTo(d1);
    }

    final PayActivity2 activity;

}
