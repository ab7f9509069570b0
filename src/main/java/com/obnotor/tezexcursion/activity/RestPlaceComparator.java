/*
 * Orders rest places by type, then by name within the same type.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.RestPlaceDto;

import java.util.Comparator;

final class RestPlaceComparator implements Comparator<RestPlaceDto> {

    private final RestPlacesLoadTask owner;

    RestPlaceComparator(RestPlacesLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(RestPlaceDto place1, RestPlaceDto place2) {
        // Enum compareTo follows the order in which the type constants are declared. Type and name
        // must both be non-null.
        int compare = place1.getType().compareTo(place2.getType());
        // A result of zero here makes a TreeSet treat the two places as one and keep only the
        // first.
        if(compare == 0) {
            compare = place1.getName().compareTo(place2.getName());
        }
        return compare;
    }
}
