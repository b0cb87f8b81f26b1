/*
 * Sorts Double values in descending order by swapping the arguments to compareTo. The activity
 * reference is stored but not read.
 */
package com.valsavia.model.pay;

import java.util.Comparator;

class PayVenueActivityPriceComparator implements Comparator {
    PayVenueActivityPriceComparator(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Double tmp1 = (Double) arg0;
        Double tmp2 = (Double) arg1;
        return compareDescending(tmp1, tmp2);
    }
    
    public int compareDescending(Double d1, Double d2) {
        // Example: compare(2.0, 8.0) gives 8.0.compareTo(2.0) = 1, placing 8.0 ahead of 2.0. Nulls
        // or non-Double values fail.
        return d2.compareTo(d1);
    }

    final PayVenueActivity activity;

}
