package com.fendaria.coresdk.cgmkit.persistence
