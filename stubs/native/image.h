/* Part of the native player stand-ins (coreplayer.c, sys.c): the plain grey picture, a 24-bit BMP,
 * that stands for every thumbnail, frame and screen capture. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* A plain grey picture, 24-bit BMP. */
static int write_image(const char *path, int w, int h) {
    if (w <= 0 || h <= 0) { w = 320; h = 240; }
    int row = (w * 3 + 3) & ~3;
    unsigned char head[54] = {'B', 'M'}, *line = malloc(row);
    unsigned int fields[] = {2, (unsigned) (54 + row * h), 6, 0, 10, 54, 14, 40, 18, (unsigned) w,
                             22, (unsigned) h, 26, 1 | (24 << 16), 34, (unsigned) (row * h), 38, 2835, 42, 2835};
    for (int i = 0; i < 20; i += 2)
        for (int k = 0; k < 4; k++) head[fields[i] + k] = (unsigned char) (fields[i + 1] >> (8 * k));
    FILE *f = fopen(path, "wb");
    if (!f || !line) { if (f) fclose(f); free(line); return -1; }
    memset(line, 0x60, row);
    fwrite(head, 1, 54, f);
    for (int y = 0; y < h; y++) fwrite(line, 1, row, f);
    free(line);
    return fclose(f) == 0 ? 0 : -1;
}
