/*
 * Holds one person's id, name, amount and birth date; PersonController fills a new one from the
 * dialog's fields, and PersonRole inserts it or lists all stored ones.
 */
package no.lanvezo.example;

import java.io.Serializable;
import java.util.Date;

/**
 * The example's domain class, mapped by Person.hbm.xml.
 */
public class Person implements Serializable {

    /**
     * Left null by save; read from the object insert returns.
     */
    private Long id;
    private String name;
    private Double amount;
    private Date born;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Double getAmount() { return amount; }
    public void setAmount(Double amount) { this.amount = amount; }
    public Date getBorn() { return born; }
    public void setBorn(Date born) { this.born = born; }
}
