/*
 * Serializable excursion record: id, name, text, type, a main image plus a gallery, and an age
 * limit and a price for each child category, with an adult price. The id alone is the identity, so
 * equals and hashCode ignore every other field. The copy constructor gives the copy its own images
 * list while sharing the image objects and the main image with the source.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExcursionDto implements Serializable {

    private Long id;
    private String name;
    private ExcursionImageDto mainImage;
    /**
     * Starts as an empty list for new objects, but the copy constructor and setImages can leave it
     * null, so readers must check.
     */
    private List<ExcursionImageDto> images = new ArrayList<ExcursionImageDto>();

    private String body;
    private ExcursionTypeEnum excursionType;
    private String announce;
    /**
     * Age limits for the three child categories, boxed so that a missing value stays null; adults
     * have no age field.
     */
    private Integer infantAge;
    private Integer smallChildAge;
    private Integer bigChildAge;

    /**
     * Boxed prices, one per category including adult; any of them may be null.
     */
    private Double infantPrice;
    private Double smallChildPrice;
    private Double bigChildPrice;
    private Double adultPrice;

    public ExcursionDto() {
    }

    public ExcursionDto(final ExcursionDto excursionDto) {
        this.id = excursionDto.getId();
        this.name = excursionDto.getName();
        this.announce = excursionDto.getAnnounce();
        this.body = excursionDto.getBody();
        this.excursionType = excursionDto.getExcursionType();
        this.mainImage = excursionDto.getMainImage();

        this.infantAge = excursionDto.getInfantAge();
        this.smallChildAge = excursionDto.getSmallChildAge();
        this.bigChildAge = excursionDto.getBigChildAge();

        this.infantPrice = excursionDto.getInfantPrice();
        this.smallChildPrice = excursionDto.getSmallChildPrice();
        this.bigChildPrice = excursionDto.getBigChildPrice();
        this.adultPrice = excursionDto.getAdultPrice();

        // A null source list stays null rather than becoming empty. Otherwise a new list holds the
        // same image objects, so adding or removing images on the copy leaves the source
        // untouched.
        this.images = null;
        if (excursionDto.getImages() != null) {
            this.images = new ArrayList<>(excursionDto.getImages());
        }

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


    public ExcursionImageDto getMainImage() {
        return mainImage;
    }

    public void setMainImage(ExcursionImageDto mainImage) {
        this.mainImage = mainImage;
    }

    public List<ExcursionImageDto> getImages() {
        return images;
    }

    public void setImages(List<ExcursionImageDto> images) {
        this.images = images;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !(obj instanceof ExcursionDto)) return false;
        // Two excursions with null ids count as equal, and any ExcursionDto with the same id
        // matches whatever its name or prices, so sets and maps keep one entry per id.
        Long objId = ((ExcursionDto) obj).getId();
        return id == null ? objId == null : id.equals(objId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the id, giving 0 for a null id.
        return getId() != null ? getId().hashCode() : 0;
    }

    public ExcursionTypeEnum getExcursionType() {
        return excursionType;
    }

    public void setExcursionType(ExcursionTypeEnum excursionType) {
        this.excursionType = excursionType;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getInfantAge() {
        return infantAge;
    }

    public void setInfantAge(Integer infantAge) {
        this.infantAge = infantAge;
    }

    public Integer getSmallChildAge() {
        return smallChildAge;
    }

    public void setSmallChildAge(Integer smallChildAge) {
        this.smallChildAge = smallChildAge;
    }

    public Integer getBigChildAge() {
        return bigChildAge;
    }

    public void setBigChildAge(Integer bigChildAge) {
        this.bigChildAge = bigChildAge;
    }

    public Double getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(Double infantPrice) {
        this.infantPrice = infantPrice;
    }

    public Double getSmallChildPrice() {
        return smallChildPrice;
    }

    public void setSmallChildPrice(Double smallChildPrice) {
        this.smallChildPrice = smallChildPrice;
    }

    public Double getBigChildPrice() {
        return bigChildPrice;
    }

    public void setBigChildPrice(Double bigChildPrice) {
        this.bigChildPrice = bigChildPrice;
    }

    public Double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(Double adultPrice) {
        this.adultPrice = adultPrice;
    }
}
