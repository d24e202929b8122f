/*
 * Empty base type for response beans, extended by PowerAdsBeans.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.service;

public class BaseResponse {
}
