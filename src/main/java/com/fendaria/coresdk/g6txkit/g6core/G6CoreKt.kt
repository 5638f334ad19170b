package com.fendaria.coresdk.g6txkit.g6core
