package com.telmevia.lock.bean;

import java.io.Serializable;

/**
 * Data type of PrizeListRequest.
 */
public class PrizeList implements Serializable {
}
