/*
 * Describes a place by id, name and RestPlaceType, and defines identity by id and type together,
 * ignoring name. Two places with equal ids but different types are different, and a null id
 * matches only another null id.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class RestPlaceDto implements Serializable {

    private Long id;

    private String name;

    private RestPlaceType type;

    public RestPlaceDto() {
    }

    public RestPlaceDto(Long id, String name, RestPlaceType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RestPlaceType getType() {
        return type;
    }

    public void setType(RestPlaceType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && o instanceof RestPlaceDto) {
            RestPlaceDto restPlace = (RestPlaceDto) o;
            // type is dereferenced without a null check here and in hashCode, so type must be set
            // before an instance is compared or hashed.
            if (this.id != null ? this.id.equals(restPlace.getId()) : restPlace.getId() == null) {
                result = this.type.equals(restPlace.getType());
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = this.getId() != null ? this.getId().hashCode() : 0;
        result = 31 * result + this.type.hashCode();
        return result;
    }
}
