/*
 * Empty class with no fields; parsing into it keeps nothing.
 */
package com.example.my.car.bean;

public class LunBean {
}
