#!/usr/bin/env python3
"""Writes the placeholder art of src/main/res/drawable: one 48x48 PNG per image the code sets on
image views or backgrounds, each a single solid disc (or a full square) in its own colour.
Images on buttons that have no text of their own carry a word, cut out of the shape (so a tint
keeps it), drawn by Debian's ImageMagick with a DejaVu font at the size the code shows them.
Run from the repository root; it overwrites the files it names and touches nothing else."""
import struct, subprocess, zlib

SIZE = 48
# name: (RGB hex, shape[, word, size, font size, font])
ART = {
    "hot8_logo_preferences": ("1565C0", "disc"),
    "ic_arrow_right": ("9E9E9E", "disc"),
    "ic_back": ("FFFFFF", "square", "Back", 40, 16, "DejaVuSansCondensed-Bold"),
    "ic_brain": ("F8BBD0", "disc"),
    "ic_repetition": ("B3E5FC", "disc"),
    "ic_flag": ("FFF59D", "disc"),
    "ic_heart": ("FF8A80", "disc"),
    "ic_letter": ("E1F5FE", "disc"),
    "ic_stars": ("FFD54F", "disc"),
    "ic_user_choose": ("C5E1A5", "disc"),
    "ic_preferences": ("FFFFFF", "disc", "Settings", 64, 12, "DejaVuSansCondensed-Bold"),
    "ic_preferences_tab": ("757575", "disc"),
    "ic_statistics": ("757575", "disc"),
    "ic_tasks": ("757575", "disc"),
    "ic_close": ("757575", "disc", "Close", 48, 12, "DejaVuSans-Bold"),
    # the three states of selector_sound
    "ic_sound": ("1565C0", "disc", "Listen", 72, 15, "DejaVuSans-Bold"),
    "ic_sound_selected": ("E65100", "disc", "Listen", 72, 15, "DejaVuSans-Bold"),
    "ic_sound_pressed": ("0D47A1", "disc", "Listen", 72, 15, "DejaVuSans-Bold"),
    "ic_check_dashboard_gray": ("BDBDBD", "disc"),
    "ic_check_dashboard_green": ("43A047", "disc"),
    "ic_ok_day": ("1B5E20", "disc"),
    "ic_ribbon": ("D32F2F", "square"),
    # word cards of the onboarding, three per level group
    "ic_easy": ("FFF9C4", "disc"),
    "ic_smart": ("FFE082", "disc"),
    "ic_curious": ("FFCC80", "disc"),
    "ic_clever": ("B2EBF2", "disc"),
    "ic_passion": ("80DEEA", "disc"),
    "ic_reliable": ("4DD0E1", "disc"),
    "ic_capacity": ("DCEDC8", "disc"),
    "ic_rapture": ("AED581", "disc"),
    "ic_cram": ("8BC34A", "disc"),
}


def png(rgb, shape):
    r, g, b = bytes.fromhex(rgb)
    c = (SIZE - 1) / 2
    rows = b""
    for y in range(SIZE):
        row = b"\0"
        for x in range(SIZE):
            inside = shape == "square" or (x - c) ** 2 + (y - c) ** 2 <= (SIZE / 2) ** 2
            row += bytes((r, g, b, 255 if inside else 0))
        rows += row

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    header = struct.pack(">IIBBBBB", SIZE, SIZE, 8, 6, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(rows, 9))
            + chunk(b"IEND", b""))


def worded(path, rgb, shape, word, size, points, font):
    m = size - 1
    figure = "rectangle 0,0 %d,%d" % (m, m) if shape == "square" else "circle %s,%s %s,0" % (m / 2, m / 2, m / 2)
    subprocess.run(["/usr/bin/convert", "-size", "%dx%d" % (size, size), "xc:none", "-fill", "#" + rgb,
                    "-draw", figure, "(", "-size", "%dx%d" % (size, size), "xc:none",
                    "-font", "/usr/share/fonts/truetype/dejavu/%s.ttf" % font, "-pointsize", str(points),
                    "-fill", "black", "-gravity", "center", "-annotate", "+0+0", word, ")",
                    "-compose", "DstOut", "-composite", "-strip", path], check=True)


for name, (rgb, shape, *word) in ART.items():
    path = "src/main/res/drawable/%s.png" % name
    if word:
        worded(path, rgb, shape, *word)
        continue
    with open(path, "wb") as f:
        f.write(png(rgb, shape))
