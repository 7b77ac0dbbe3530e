#!/usr/bin/env python3
"""Writes the placeholder art of src/main/res/drawable: one 48x48 PNG per image the code sets on
image views or backgrounds, each a single solid disc (or a full square) in its own colour.
Run from the repository root; it overwrites the files it names and touches nothing else."""
import struct, zlib

SIZE = 48
# name: (RGB hex, shape)
ART = {
    "hot8_logo_preferences": ("1565C0", "disc"),
    "ic_arrow_right": ("9E9E9E", "disc"),
    "ic_back": ("FFFFFF", "disc"),
    "ic_brain": ("F8BBD0", "disc"),
    "ic_repetition": ("B3E5FC", "disc"),
    "ic_flag": ("FFF59D", "disc"),
    "ic_heart": ("FF8A80", "disc"),
    "ic_letter": ("E1F5FE", "disc"),
    "ic_stars": ("FFD54F", "disc"),
    "ic_user_choose": ("C5E1A5", "disc"),
    "ic_preferences": ("FFFFFF", "disc"),
    "ic_statistics": ("757575", "disc"),
    "ic_tasks": ("757575", "disc"),
    "ic_close": ("9E9E9E", "disc"),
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


for name, (rgb, shape) in ART.items():
    with open("src/main/res/drawable/%s.png" % name, "wb") as f:
        f.write(png(rgb, shape))
