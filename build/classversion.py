#!/usr/bin/env python3
"""Marks class files that carry no stack map frames as class-file version 50 (Java 6), whose
verifier infers the types itself. The WeChat SDK's classes say version 51 but were written without
frames, which a Java 7+ verifier refuses. Usage: classversion.py DIR"""
import os
import struct
import sys

for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if not name.endswith('.class'):
            continue
        path = os.path.join(root, name)
        with open(path, 'rb') as f:
            data = bytearray(f.read())
        major = struct.unpack('>H', data[6:8])[0]
        if major == 51 and b'StackMapTable' not in data:
            data[6:8] = struct.pack('>H', 50)
            with open(path, 'wb') as f:
                f.write(data)
