/*
 * Produces a blurred copy of a bitmap. The source is scaled by scaleFactor, then a
 * triangle-weighted moving average runs along every row and then down every column of the scaled
 * copy. The horizontal pass reads packed pixels and writes per-channel averages into three side
 * buffers. The vertical pass reads those buffers and writes the final RGB back into the pixel
 * array, keeping each pixel's alpha. Both passes share one ring buffer of window samples, one
 * edge-index array and one division table, and exceptions or out-of-memory errors yield null.
 */
package com.Lorbenix.PhotoEditor360.tool;

import android.graphics.Bitmap;

public class PhotoshoperBlurBuilder {
    /**
     * A null source gives null, and so does a radius below 1. scaleFactor resizes before blurring:
     * 0.25 on a 1000x800 bitmap gives 250x200, so the blur works on 50,000 pixels and the result
     * keeps that smaller size.
     */
    public static Bitmap blurBitmap(Bitmap source, float scaleFactor, int radius) {
        if (source == null) {
            return null;
        }
        try {
            // Math.round means 0.5 on a width of 101 gives 51. A factor that rounds a side to 0
            // makes createScaledBitmap throw, which ends in the catch and returns null.
            int scaledWidth = Math.round((float) source.getWidth() * scaleFactor);
            int scaledHeight = Math.round((float) source.getHeight() * scaleFactor);

            // Create a scaled, mutable copy of the source bitmap
            Bitmap scaledSource = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
            // A mutable copy is required because setPixels at the end writes into it.
            Bitmap resultBitmap = scaledSource.copy(scaledSource.getConfig(), true);

            // A radius below 1 leaves no window to average over, so the method returns null rather
            // than the unblurred copy.
            if (radius < 1) {
                return null;
            }

            int width = resultBitmap.getWidth();
            int height = resultBitmap.getHeight();
            int totalPixels = width * height;

            int[] pixels = new int[totalPixels];
            resultBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            int maxX = width - 1;
            int maxY = height - 1;
            // Number of samples per window; radius 2 gives 5.
            int windowSize = radius + radius + 1;

            int[] redBuffer = new int[totalPixels];
            int[] greenBuffer = new int[totalPixels];
            int[] blueBuffer = new int[totalPixels];
            int[] edgeMap = new int[Math.max(width, height)];

            // (windowSize+1)>>1 equals radius+1, so divisor is (radius+1)^2. That is exactly the
            // sum of the triangle weights radius+1-|k|: radius 2 gives weights 1,2,3,2,1, summing
            // to 9.
            int divisor = ((windowSize + 1) >> 1) * ((windowSize + 1) >> 1);
            // A weighted channel sum is at most 255*divisor, which stays below divisor*256. So
            // multiplicationTable[sum] gives the rounded-down average without a division per
            // pixel. For radius 2 the table has 2304 entries and a sum of 900 maps to 100.
            int[] multiplicationTable = new int[divisor * 256];
            for (int i = 0; i < multiplicationTable.length; i++) {
                multiplicationTable[i] = i / divisor;
            }

            // Ring buffer holding the RGB of every sample currently in the window. The slot of the
            // sample that leaves is reused for the sample that enters.
            int[][] convolutionKernel = new int[windowSize][3];
            int radiusPlusOne = radius + 1;
            // yOffset walks the pixels linearly through the whole horizontal pass. rowStart stays
            // on the first pixel of the current row for the edge lookups.
            int yOffset = 0;
            int rowStart = 0;

            for (int row = 0; row < height; row++) {
                // The Sum variables hold the weighted window total. OutSum holds the unweighted
                // samples at and left of the centre, InSum those right of it. Sliding one step
                // subtracts OutSum and adds the new InSum, which shifts every weight by one.
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;

                // Primes the window for column 0. Indices below 0 clamp to the first pixel and
                // those past maxX to the last, so the border pixel repeats at the edges.
                int kernelIndex = -radius;
                while (kernelIndex <= radius) {
                    int pixel = pixels[yOffset + Math.min(maxX, Math.max(kernelIndex, 0))];
                    int[] kernelPixel = convolutionKernel[kernelIndex + radius];
                    kernelPixel[0] = (pixel & 0xFF0000) >> 16; // Red
                    kernelPixel[1] = (pixel & 0x00FF00) >> 8;  // Green
                    kernelPixel[2] = pixel & 0x0000FF;         // Blue

                    int weight = radiusPlusOne - Math.abs(kernelIndex);
                    redSum += kernelPixel[0] * weight;
                    greenSum += kernelPixel[1] * weight;
                    blueSum += kernelPixel[2] * weight;

                    if (kernelIndex > 0) {
                        redInSum += kernelPixel[0];
                        greenInSum += kernelPixel[1];
                        blueInSum += kernelPixel[2];
                    } else {
                        redOutSum += kernelPixel[0];
                        greenOutSum += kernelPixel[1];
                        blueOutSum += kernelPixel[2];
                    }
                    kernelIndex++;
                }

                int kernelCenterIndex = radius;
                int column = 0;

                while (column < width) {
                    redBuffer[yOffset] = multiplicationTable[redSum];
                    greenBuffer[yOffset] = multiplicationTable[greenSum];
                    blueBuffer[yOffset] = multiplicationTable[blueSum];

                    // Subtracting OutSum lowers each left-half and centre weight by one. This
                    // removes the oldest sample completely, since its weight was 1.
                    int leavingRed = redSum - redOutSum;
                    int leavingGreen = greenSum - greenOutSum;
                    int leavingBlue = blueSum - blueOutSum;

                    // The slot radius positions behind the centre holds the oldest sample. Adding
                    // windowSize before % keeps the index non-negative.
                    int[] leavingPixel = convolutionKernel[(kernelCenterIndex - radius + windowSize) % windowSize];
                    redOutSum -= leavingPixel[0];
                    greenOutSum -= leavingPixel[1];
                    blueOutSum -= leavingPixel[2];

                    // edgeMap depends only on the column, so it is filled on the first row and
                    // reused for every later row.
                    if (row == 0) {
                        // Index of the sample entering the window, clamped at the right edge: with
                        // width 10 and radius 2, column 8 gives 9 instead of 11.
                        edgeMap[column] = Math.min(column + radius + 1, maxX);
                    }

                    int pixel = pixels[rowStart + edgeMap[column]];
                    leavingPixel[0] = (pixel & 0xFF0000) >> 16; // Red
                    leavingPixel[1] = (pixel & 0x00FF00) >> 8;  // Green
                    leavingPixel[2] = pixel & 0x0000FF;         // Blue

                    int enteringRed = redInSum + leavingPixel[0];
                    int enteringGreen = greenInSum + leavingPixel[1];
                    int enteringBlue = blueInSum + leavingPixel[2];

                    // Adding the updated InSum raises each right-half weight by one and gives the
                    // new sample weight 1, which completes the slide.
                    redSum = leavingRed + enteringRed;
                    greenSum = leavingGreen + enteringGreen;
                    blueSum = leavingBlue + enteringBlue;

                    // Advance the centre. The new centre sample moves from the right half into the
                    // left half, so it is added to OutSum and taken out of InSum.
                    kernelCenterIndex = (kernelCenterIndex + 1) % windowSize;
                    leavingPixel = convolutionKernel[kernelCenterIndex % windowSize];

                    redOutSum += leavingPixel[0];
                    greenOutSum += leavingPixel[1];
                    blueOutSum += leavingPixel[2];

                    redInSum = enteringRed - leavingPixel[0];
                    greenInSum = enteringGreen - leavingPixel[1];
                    blueInSum = enteringBlue - leavingPixel[2];

                    yOffset++;
                    column++;
                }
                rowStart += width;
            }

            // Vertical pass: the same sliding window runs down each column. It reads the
            // horizontal results from the channel buffers instead of the packed pixels.
            for (int col = 0; col < width; col++) {
                // rowOffset starts radius rows above the top, and Math.max clamps those taps to
                // row 0.
                int rowOffset = -radius * width;
                int redSum = 0, greenSum = 0, blueSum = 0;
                int redOutSum = 0, greenOutSum = 0, blueOutSum = 0;
                int redInSum = 0, greenInSum = 0, blueInSum = 0;

                for (int kernelIndex = -radius; kernelIndex <= radius; kernelIndex++) {
                    int pixelIndex = Math.max(0, rowOffset) + col;
                    int[] kernelPixel = convolutionKernel[kernelIndex + radius];

                    kernelPixel[0] = redBuffer[pixelIndex];
                    kernelPixel[1] = greenBuffer[pixelIndex];
                    kernelPixel[2] = blueBuffer[pixelIndex];

                    int weight = radiusPlusOne - Math.abs(kernelIndex);
                    redSum += redBuffer[pixelIndex] * weight;
                    greenSum += greenBuffer[pixelIndex] * weight;
                    blueSum += blueBuffer[pixelIndex] * weight;

                    if (kernelIndex > 0) {
                        redInSum += kernelPixel[0];
                        greenInSum += kernelPixel[1];
                        blueInSum += kernelPixel[2];
                    } else {
                        redOutSum += kernelPixel[0];
                        greenOutSum += kernelPixel[1];
                        blueOutSum += kernelPixel[2];
                    }

                    // Once kernelIndex reaches maxY the offset stays on the last row, so taps past
                    // the bottom repeat it; this matters when the image is shorter than the
                    // radius.
                    if (kernelIndex < maxY) {
                        rowOffset += width;
                    }
                }

                int blurShiftIndex = col;
                int kernelCenterIndex = radius;

                for (int row = 0; row < height; row++) {
                    // Keeps the alpha byte of the scaled pixel and replaces its RGB with the
                    // averaged channels.
                    pixels[blurShiftIndex] = pixels[blurShiftIndex] & 0xFF000000
                            | (multiplicationTable[redSum] << 16)
                            | (multiplicationTable[greenSum] << 8)
                            | multiplicationTable[blueSum];

                    int leavingRed = redSum - redOutSum;
                    int leavingGreen = greenSum - greenOutSum;
                    int leavingBlue = blueSum - blueOutSum;

                    int[] leavingPixel = convolutionKernel[(kernelCenterIndex - radius + windowSize) % windowSize];
                    redOutSum -= leavingPixel[0];
                    greenOutSum -= leavingPixel[1];
                    blueOutSum -= leavingPixel[2];

                    if (col == 0) {
                        // Stored as a row start (row times width) so col can be added directly. It
                        // is computed in column 0 and reused for every other column.
                        edgeMap[row] = Math.min(row + radiusPlusOne, maxY) * width;
                    }

                    int mappedIndex = edgeMap[row] + col;
                    leavingPixel[0] = redBuffer[mappedIndex];
                    leavingPixel[1] = greenBuffer[mappedIndex];
                    leavingPixel[2] = blueBuffer[mappedIndex];

                    int enteringRed = redInSum + leavingPixel[0];
                    int enteringGreen = greenInSum + leavingPixel[1];
                    int enteringBlue = blueInSum + leavingPixel[2];

                    redSum = leavingRed + enteringRed;
                    greenSum = leavingGreen + enteringGreen;
                    blueSum = leavingBlue + enteringBlue;

                    kernelCenterIndex = (kernelCenterIndex + 1) % windowSize;
                    leavingPixel = convolutionKernel[kernelCenterIndex];

                    redOutSum += leavingPixel[0];
                    greenOutSum += leavingPixel[1];
                    blueOutSum += leavingPixel[2];

                    redInSum = enteringRed - leavingPixel[0];
                    greenInSum = enteringGreen - leavingPixel[1];
                    blueInSum = enteringBlue - leavingPixel[2];

                    blurShiftIndex += width;
                }
            }

            // Writes the result into the mutable copy, which is returned at its scaled size.
            resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return resultBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
